/*
 * Holds the app's cloud-to-device messaging permission name as a constant.
 */
package com.news.hournews;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.news.hournews.permission.C2D_MESSAGE";
    }

}
