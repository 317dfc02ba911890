/*
 * Loads business areas through AdsParser, keeps only those whose shortName is "03", and answers
 * lookups from that list. findBizArea returns the area matching a code, while listBizAreas also
 * fills each area's searchable areaNames string from NameTokenizer output. Every public call
 * parses the data again, because nothing is cached here.
 */
package cn.welbera.bizarea;

import android.content.Context;

import cn.welbera.listview.NameTokenizer;

import de.akquinet.android.androlog.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class BizAreaUtil {

    public static BizArea findBizArea(Context context, String cityCode) {
        BizArea area = null;
        ArrayList areas = loadBizAreas(context);

        if (areas == null) {
            Log.e("getBizAreaByCityCode(): load city data failed!");
        } else if (cityCode.equals("01")) {
            area = new BizArea();
            area.setCode("01");
            area.setName("全国");
        } else {
            Iterator iterator = areas.iterator();

            while (iterator.hasNext()) {
                area = (BizArea) iterator.next();
                if (area.getCode().equals(cityCode)) {
                    break;
                }

                // Reset so that a loop which runs out of areas returns null rather than the last
                // area it checked.
                area = null;
            }
        }

        return area;
    }

    public static ArrayList<BizArea> listBizAreas(Context context) {
        ArrayList areas = loadBizAreas(context);
        return fillAreaNames(areas);
    }

    private static ArrayList<BizArea> loadBizAreas(Context context) {
        ArrayList all = AdsParser.parseBizAreas(context);
        ArrayList result = new ArrayList();
        Iterator iterator = all.iterator();

        while (iterator.hasNext()) {
            BizArea area = (BizArea) iterator.next();
            if (area.getShortName().equals("03")) {
                result.add(area);
            }
        }

        return result;
    }

    public static ArrayList<BizArea> fillAreaNames(ArrayList<BizArea> list) {
        Iterator iterator = list.iterator();

        // Skips areas whose areaNames is already non-empty and changes the rest in place,
        // returning the same list. For each remaining area it joins the lowercased text of every
        // name token with single spaces. If tokenize gives "Bei" and "Jing", areaNames becomes
        // "bei jing", because trim drops the trailing space.
        while (true) {
            while (true) {
                BizArea area;
                String areaNames;
                do {
                    if (!iterator.hasNext()) {
                        return list;
                    }

                    area = (BizArea) iterator.next();
                    areaNames = area.getAreaNames();
                } while (areaNames != null && !areaNames.equals(""));

                ArrayList entries = NameTokenizer.getInstance().tokenize(area.getName());
                StringBuilder builder = new StringBuilder();
                Iterator entryIterator = entries.iterator();

                while (entryIterator.hasNext()) {
                    NameTokenizer.Token entry = (NameTokenizer.Token) entryIterator.next();
                    builder.append(entry.text.toLowerCase());
                    builder.append(" ");
                }

                area.setAreaNames(builder.toString().trim());
            }
        }
    }

}
