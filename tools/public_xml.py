#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml from the project's R.

The project's R class (src/main/java/com/lanberix/chinaums/R.java) is the source of truth for resource
ids. aapt gives each resource defined in res/ the id that public.xml names, so the R.java aapt
generates agrees with the project's R. This script:

  - reads R.java (nested classes R.string, R.id, ...; R.styleable is not a resource type),
  - checks that the other classes holding the same names (library R classes, umsswipe IdResources/
    LayoutResources/StringResources, lockpattern ViewIds/Drawables/...) give each name R's value,
  - scans res/ for the resources it defines: values*/*.xml elements (<string>, <color>, <dimen>,
    <style>, <item type="...">, <string-array>, <plurals>, <attr> ...) and files in layout*/,
    drawable*/, anim/, raw/, menu/, xml/, color/ ...,
  - adds <item type="id" name="..."/> to res/values/ids.xml for each @+id/name that no values file
    defines (an id pinned in public.xml must be defined in values),
  - writes res/values/public.xml with one <public type= name= id=/> per defined resource.

A resource that res/ defines but R does not name is an error (add the name to R in its type's range
first), as is a name whose value differs between R and another class. Exit status 1 then, and
public.xml is not written.

Usage (from /work/main):  python3 tools/public_xml.py [--res DIR] [--check]
  --res DIR   resource directory (default src/main/res)
  --check     report only; write nothing
"""
import argparse
import os
import re
import sys
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(ROOT, 'src', 'main', 'java')
APP_R = 'com/lanberix/chinaums/R.java'
# Classes that repeat R's names with their own copies of the values: file -> type (None: nested R).
OTHER_CLASSES = {
    'com/chinaums/opensdk/R.java': None,
    'com/unionpay/mysends/R.java': None,
    'com/landicorp/voicepaysdk/R.java': None,
    'com/chinaums/umsswipe/IdResources.java': 'id',
    'com/chinaums/umsswipe/LayoutResources.java': 'layout',
    'com/chinaums/umsswipe/StringResources.java': 'string',
    'com/chinaums/android/lockpattern/ViewIds.java': 'id',
    'com/chinaums/android/lockpattern/Drawables.java': 'drawable',
    'com/chinaums/android/lockpattern/AttrIds.java': 'attr',
    'com/chinaums/android/lockpattern/Dimens.java': 'dimen',
    'com/chinaums/android/lockpattern/Layouts.java': 'layout',
    'com/chinaums/android/lockpattern/IntegerDefaults.java': 'integer',
    'com/chinaums/android/lockpattern/PreferenceDefaults.java': 'bool',
}
# values elements -> resource type
VALUE_TAGS = {
    'string': 'string', 'color': 'color', 'dimen': 'dimen', 'bool': 'bool', 'integer': 'integer',
    'fraction': 'fraction', 'style': 'style', 'plurals': 'plurals', 'drawable': 'drawable',
    'string-array': 'array', 'integer-array': 'array', 'array': 'array', 'attr': 'attr',
}
FILE_DIRS = ('layout', 'drawable', 'mipmap', 'anim', 'animator', 'interpolator', 'raw', 'menu', 'xml',
             'color', 'transition')
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'


def strip_comments(s):
    s = re.sub(r'/\*.*?\*/', '', s, flags=re.S)
    return re.sub(r'//[^\n]*', '', s)


def read_r(path):
    """Returns {(type, name): value} for the int fields of an R class with nested type classes."""
    src = strip_comments(open(path, encoding='utf-8').read())
    out = {}
    cur = None
    for m in re.finditer(r'\bclass\s+(\w+)|\bint(\[\])?\s+(\w+)\s*=\s*(0[xX][0-9a-fA-F]+|\d+)\s*;', src):
        if m.group(1):
            cur = m.group(1)
        elif not m.group(2) and cur not in (None, 'R', 'styleable'):
            out[(cur, m.group(3))] = int(m.group(4), 0)
    return out


def read_flat(path, rtype):
    """Returns {(type, name): value} for a class of int constants (initialised or in a static block)."""
    src = strip_comments(open(path, encoding='utf-8').read())
    return {(rtype, m.group(1)): int(m.group(2), 0)
            for m in re.finditer(r'\b(\w+)\s*=\s*(0[xX][0-9a-fA-F]+|\d{6,})\s*;', src)}


def java_name(name):
    return name.replace('.', '_').replace(':', '_')


def scan_res(res):
    """Returns ({(type, resname)}, {id names from @+id}, {id names defined in values})."""
    defined = set()
    plus_ids = set()
    value_ids = set()
    for d in sorted(os.listdir(res)):
        full = os.path.join(res, d)
        if not os.path.isdir(full):
            continue
        base = d.split('-')[0]
        for f in sorted(os.listdir(full)):
            p = os.path.join(full, f)
            if not os.path.isfile(p) or f.startswith('.'):
                continue
            if f.endswith('.xml'):
                text = open(p, encoding='utf-8').read()
                plus_ids.update(m.group(1) for m in re.finditer(r'@\+id/([A-Za-z_][\w.]*)', text))
            if base == 'values':
                if not f.endswith('.xml') or f == 'public.xml':
                    continue
                for el in ET.parse(p).getroot():
                    if not isinstance(el.tag, str):
                        continue
                    name = el.get('name')
                    if not name:
                        continue
                    if el.tag == 'item':
                        t = el.get('type')
                        if t:
                            defined.add((t, name))
                            if t == 'id':
                                value_ids.add(name)
                    elif el.tag == 'declare-styleable':
                        for a in el.iter('attr'):
                            an = a.get('name')
                            if an and ':' not in an:
                                defined.add(('attr', an))
                    elif el.tag in VALUE_TAGS and ':' not in name:
                        defined.add((VALUE_TAGS[el.tag], name))
            elif base in FILE_DIRS:
                defined.add((base, f.split('.')[0]))
    return defined, plus_ids, value_ids


def write_ids(res, names):
    """Adds <item type="id" name=.../> for names to values/ids.xml, keeping what is there."""
    path = os.path.join(res, 'values', 'ids.xml')
    lines = []
    if os.path.exists(path):
        lines = open(path, encoding='utf-8').read().rstrip().split('\n')
        if lines and lines[-1].strip() == '</resources>':
            lines.pop()
    else:
        lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for n in sorted(names):
        lines.append('    <item type="id" name="%s" />' % n)
    lines.append('</resources>')
    open(path, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


def main():
    ap = argparse.ArgumentParser(description=__doc__.split('\n')[0])
    ap.add_argument('--res', default=os.path.join(ROOT, 'src', 'main', 'res'))
    ap.add_argument('--check', action='store_true')
    args = ap.parse_args()

    r = read_r(os.path.join(JAVA, APP_R))
    errors = []
    # one type byte per type, one name per id
    seen = {}
    bytes_by_type = {}
    for (t, n), v in r.items():
        bytes_by_type.setdefault(t, set()).add(v >> 16)
        if v in seen:
            errors.append('R.%s.%s and R.%s.%s share 0x%08x' % (t, n, seen[v][0], seen[v][1], v))
        seen[v] = (t, n)
    for t, b in sorted(bytes_by_type.items()):
        if len(b) > 1:
            errors.append('R.%s spans type bytes %s' % (t, ', '.join('0x%04x' % x for x in sorted(b))))
    for rel, t in OTHER_CLASSES.items():
        p = os.path.join(JAVA, rel)
        if not os.path.exists(p):
            continue
        other = read_r(p) if t is None else read_flat(p, t)
        for k, v in sorted(other.items()):
            if r.get(k) != v:
                errors.append('%s: %s.%s = 0x%08x, R has %s' % (rel, k[0], k[1], v,
                              'no such name' if k not in r else '0x%08x' % r[k]))

    defined, plus_ids, value_ids = scan_res(args.res)
    new_ids = sorted(plus_ids - value_ids)
    for n in new_ids:
        defined.add(('id', n))
    publics = []
    for t, n in sorted(defined):
        v = r.get((t, java_name(n)))
        if v is None:
            errors.append('res defines %s/%s but R has no R.%s.%s' % (t, n, t, java_name(n)))
        else:
            publics.append((v, t, n))

    if errors:
        print('\n'.join(errors), file=sys.stderr)
        print('%d error(s); public.xml not written' % len(errors), file=sys.stderr)
        return 1
    print('%d resources pinned, %d @+id names added to values/ids.xml' % (len(publics), len(new_ids)))
    if args.check:
        return 0
    if new_ids:
        write_ids(args.res, new_ids)
    out = ['<?xml version="1.0" encoding="utf-8"?>',
           '<!-- Written by tools/public_xml.py from the project\'s R; do not edit by hand. -->',
           '<resources>']
    for v, t, n in sorted(publics):
        out.append('    <public type="%s" name="%s" id="0x%08x" />' % (t, n, v))
    out.append('</resources>')
    os.makedirs(os.path.join(args.res, 'values'), exist_ok=True)
    open(os.path.join(args.res, 'values', 'public.xml'), 'w', encoding='utf-8').write('\n'.join(out) + '\n')
    return 0


if __name__ == '__main__':
    sys.exit(main())
