/*
 * A Serializable holder for one course's ids, names and two int resource fields, which default to
 * empty or zero.
 */
package com.myproject.rsaggarwalqa.model;

import java.io.Serializable;

public class CourseModel implements Serializable {
    public String courseId="";
    public String courseName="";
    public String courseImg="";
    public String coursePackageName="";
    public int courseIcon=0;
    public int courseRes=0;


}
