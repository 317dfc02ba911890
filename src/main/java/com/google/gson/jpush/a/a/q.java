/*
 * Builds, for a requested type, an s that holds a constructor from a_4 and a name-keyed map of r
 * field bindings. The map comes from walking the raw class and then each superclass up to Object.
 * For every declared field that c does not exclude in both directions, it adds one entry per name.
 * Only the first name of a field serializes, and later names only deserialize. Each r looks up its
 * value adapter through access$6300 when it is constructed.
 */
package com.google.gson.jpush.a.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Type adapter factory that reflects over the declared fields of a class.
 */
public final class q implements com.google.gson.jpush.am {
  final com.google.gson.jpush.a.f a_4;
  private final com.google.gson.jpush.j b_3;
  private final com.google.gson.jpush.a.s c;

  public q(com.google.gson.jpush.a.f constructorConstructor, com.google.gson.jpush.j fieldNamingStrategy,
                                      com.google.gson.jpush.a.s excluder) {
    this.a_4 = constructorConstructor;
    this.b_3 = fieldNamingStrategy;
    this.c = excluder;
  }

  /**
   * Uses the adapter named by the field's annotation if there is one,
   * otherwise the context's adapter for the field type.
   */
  static com.google.gson.jpush.al access$6300(q factory, com.google.gson.jpush.k context, Field field,
      com.google.gson.jpush.b.a fieldType) {
    com.google.gson.jpush.annotations.b annotation = field.getAnnotation(com.google.gson.jpush.annotations.b.class);
    com.google.gson.jpush.al typeAdapter;
    if (annotation != null) {
      typeAdapter = g.a(factory.a_4, context, fieldType, annotation);
      // If g.a yields null, the annotation is ignored and the context lookup below is used, just
      // as if no annotation were present.
      if (typeAdapter != null) {
        return typeAdapter;
      }
    }
    typeAdapter = context.a(fieldType);
    return typeAdapter;
  }

  /**
   * Index 0 is always the primary name. Without a c annotation the list holds only the name b_3
   * gives. With one, it holds annotation.a() followed by each entry of annotation.b() in order.
   */
  private List<String> a(Field f) {
    com.google.gson.jpush.j policy = this.b_3;
    com.google.gson.jpush.annotations.c annotation = f.getAnnotation(com.google.gson.jpush.annotations.c.class);
    List<String> fieldNames = new LinkedList<>();
    if (annotation == null) {
      String name = policy.a(f);
      fieldNames.add(name);
    } else {
      fieldNames.add(annotation.a());
      for (String alternate : annotation.b()) {
        fieldNames.add(alternate);
      }
    }

    return fieldNames;
  }

  /**
   * The LinkedHashMap keeps insertion order, so subclass fields come before the fields of their
   * superclasses.
   */
  private Map<String, t> a(com.google.gson.jpush.k context, com.google.gson.jpush.b.a<?> type, Class<?> raw) {
    Map<String, t> result = new LinkedHashMap<>();
    if (raw.isInterface()) {
      return result;
    }

    Type declaredType = type.b();
    while (raw != Object.class) {
      Field[] fields = raw.getDeclaredFields();
      for (Field field : fields) {
        boolean serialize = a(field, true);
        boolean deserialize = a(field, false);
        // A field excluded for both directions is skipped entirely and is never made accessible.
        if (!serialize && !deserialize) {
          continue;
        }
        // Needed so that r can read and write private fields through Field.get and Field.set.
        field.setAccessible(true);
        Type fieldType = com.google.gson.jpush.a.b.a(type.b(), raw, field.getGenericType());
        List<String> fieldNames = a(field);
        // The rule here is to output using the first alternate name, but to read all variant forms
        t previous = null;
        for (int i = 0, size = fieldNames.size(); i < size; ++i) {
          String name = fieldNames.get(i);
          // Only serialize is cleared for later names; deserialize keeps the value computed for
          // the field, so every alternate name is still read.
          if (i != 0) {
            serialize = false;
          }

          com.google.gson.jpush.b.a<?> fieldTypeToken = com.google.gson.jpush.b.a.a(fieldType);
          boolean isPrimitive = com.google.gson.jpush.a.af.a(fieldTypeToken.a());
          t boundField =
              new r(this, name, serialize, deserialize, context, 
                  field, fieldTypeToken, isPrimitive);
          t replaced = result.put(name, boundField);
          // Keeps the first entry displaced by any of this field's names. For example, if a
          // subclass already bound "id", putting a superclass field under "id" replaces it, and
          // previous becomes that earlier binding.
          if (previous == null) {
            previous = replaced;
          }
        }
        // The throw comes only after all names are put. The message uses declaredType, the
        // originally requested type, rather than the current superclass.
        if (previous != null) {
          throw new IllegalArgumentException(declaredType
              + z + previous.g);
        }
      }
      // Moves up one level. The next type token is built from the superclass's generic type
      // through com.google.gson.jpush.a.b.a, and the loop stops once raw reaches Object.
      type = com.google.gson.jpush.b.a.a(com.google.gson.jpush.a.b.a(type.b(), raw, raw.getGenericSuperclass()));
      raw = type.a();
    }

    return result;
  }

  /**
   * A field takes part in a direction only if c rejects neither its declared class nor the field
   * itself for that direction.
   */
  private boolean a(Field f, boolean serialize) {
	  com.google.gson.jpush.a.s me = c;
	  return !me.a(f.getType(), serialize) && !me.a(f, serialize);
  }

  /**
   * Assigned once in the static block and appended to the duplicate-name message.
   */
  private static final String z;
  
  @Override
  public final <T> com.google.gson.jpush.al<T> a(final com.google.gson.jpush.k context,
      final com.google.gson.jpush.b.a<T> type) {
    final Class<?> raw = type.a();

    // Primitive class tokens fail this check (Object.class.isAssignableFrom(int.class) is false),
    // so null is returned and no adapter is made here.
    if (!Object.class.isAssignableFrom(raw)) {
      return null;
    }

    com.google.gson.jpush.a.ae constructor = a_4.a(type);
    // The field map is rebuilt on every call; nothing is cached in this factory.
    return new s<T>(constructor, a(context, type, raw), (byte) 0);
  }

  // Decodes the obfuscated string constant.
  static {
    char[] chars = "".toCharArray();
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 76;
          break;
        case 1:
          key = 63;
          break;
        case 2:
          key = 91;
          break;
        case 3:
          key = 10;
          break;
        default:
          key = 5;
          break;
      }
      chars[i] = (char) (key ^ chars[i]);
      i++;
    } while (i < chars.length);
    z = new String(chars).intern();
  }
}
