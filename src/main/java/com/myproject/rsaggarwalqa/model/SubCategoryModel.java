/*
 * Serializable sub-category record: id, title, image, flag and quiz-time strings, each empty by
 * default.
 */
package com.myproject.rsaggarwalqa.model;

import java.io.Serializable;

public class SubCategoryModel implements Serializable {
    public String subCatId = "";
    public String subCatTitle = "";
    public String subCatImage = "";
    public String subCatFlag = "";
    public String subCatQuizTime = "";
}
