package com.myproject.rsaggarwalqa.model;

import java.io.Serializable;

/**
 * One notification as NotificationActivity reads it, with the sub-category it points to.
 */
public class NotificationModel implements Serializable {
    public String notificationId = "";
    public String notificationTitle = "";
    public String notificationFor = "";
    public String data_id = "";
    public String accepted = "";
    public SubCategoryModel subCategoryModel = null;
}
