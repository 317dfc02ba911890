package com.chinaums.opensdk.download.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务分类列表（业务列表中的 "categories"）
 */
public class CategoryListPack {

    private final List<Category> categories = new ArrayList<Category>();

    public CategoryListPack(JSONArray json) {
        if (json != null) {
            for (int i = 0; i < json.size(); i++) {
                JSONObject item = json.getJSONObject(i);
                categories.add(new Category(item.getString("categoryCode"), item.getString("cusCode"),
                        item.getString("name")));
            }
        }
    }

    public List<Category> getCategories() {
        return categories;
    }

    /** 按渠道分类号查找，没有时返回 null */
    public Category getByCusCode(String cusCode) {
        for (Category category : categories) {
            if (cusCode != null && cusCode.equals(category.getCusCode())) {
                return category;
            }
        }
        return null;
    }

    public static class Category {
        private final String categoryCode;
        private final String cusCode;
        private final String name;

        public Category(String categoryCode, String cusCode, String name) {
            this.categoryCode = categoryCode;
            this.cusCode = cusCode;
            this.name = name;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getCusCode() {
            return cusCode;
        }

        public String getName() {
            return name;
        }
    }
}
