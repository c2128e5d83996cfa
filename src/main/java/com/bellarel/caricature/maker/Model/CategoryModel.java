/*
 * Groups DataModel entries under a catName. The list is stored and returned as given, without
 * copying, so edits made by callers show through.
 */
package com.bellarel.caricature.maker.Model;

import java.util.List;

public class CategoryModel {

    String catName;
    List<DataModel> dataList;

    public CategoryModel(String catName, List<DataModel> dataList) {
        this.catName = catName;
        this.dataList = dataList;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public List<DataModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataModel> dataList) {
        this.dataList = dataList;
    }
}
