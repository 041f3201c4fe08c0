/*
 * Looks up resource ids by name at runtime in the host app's package, either through
 * Resources.getIdentifier or by reflecting over the app's generated R class. The typed getters all
 * pass a resource type string to one lookup, which logs and returns 0 when the name is missing.
 * The styleable getters read R.styleable fields by reflection instead.
 */
package com.melretec.vjpsdk.agent.util;

import android.content.Context;

import com.melretec.vjpsdk.agent.ui.JPApplication;

import java.lang.reflect.Field;

public class ResourceLib {

    private final static String DRAWABLE = "drawable";
    private final static String LAYOUT = "layout";
    private final static String ID = "id";
    private final static String STRING = "string";
    private final static String DIMEN = "dimen";
    private final static String COLOR = "color";
    private final static String STYLE = "style";
    private static final String ANIM = "anim";

    /**
     * Example: getDrawableId("smallicon") asks for type "drawable" and name "smallicon" in this
     * app's package; a missing name returns 0.
     */
    private static int getResourcesIdByName(String ResourcesType, String name) {
        int id = JPApplication.sContext.getResources().getIdentifier(name, ResourcesType,
                JPApplication.sContext.getPackageName());

        if (id == 0) {
            JPLogUtil.e("fail to load resource:" + name);
        }
        return id;
    }

    public static int getAnimId(String name) {
        return getResourcesIdByName(ANIM, name);
    }

    public static int getDrawableId(String name) {
        return getResourcesIdByName(DRAWABLE, name);
    }

    public static int getLayoutId(String name) {
        return getResourcesIdByName(LAYOUT, name);
    }

    public static int getViewID(String name) {
        return getResourcesIdByName(ID, name);
    }

    public static int getColorId(String name) {
        return getResourcesIdByName(COLOR, name);
    }

    public static int getDimenId(String name) {
        return getResourcesIdByName(DIMEN, name);
    }

    public static int getStringId(String name) {
        return getResourcesIdByName(STRING, name);
    }

    /**
     * A missing name gives id 0, and getString then throws Resources.NotFoundException.
     */
    public static String getStringFormResouse(String name) {
        int stringId = getResourcesIdByName(STRING, name);
        return JPApplication.sContext.getResources().getString(stringId);
    }

    public static int getStyleId(String name) {
        return getResourcesIdByName(STYLE, name);
    }

    /**
     * Loads <package>.R, finds the nested class whose simple name equals pResourcename, and
     * returns that class's public static field named pVariableName; it returns null if nothing
     * matches or reflection throws.
     */
    private static Object getResourceId(Context pContext, String pVariableName, String pResourcename) {

        String packageName = pContext.getPackageName();
        String R_Path = packageName + ".R";
        try {
            Class<?> R_Class = Class.forName(R_Path);
            Class[] R_Sub_Classes = R_Class.getClasses();

            for (Class R_Sub : R_Sub_Classes) {
                if (R_Sub.getSimpleName().equals(pResourcename)) {
                    for (Field field : R_Sub.getFields()) {
                        String fieldName = field.getName();
                        if (fieldName.equals(pVariableName)) {
                            System.out.println(fieldName);
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JPLogUtil.e("getResourceId fail");
        }
        return null;
    }

    public static int getStyleable(Context context, String pStyleName) {
        // Expects the field to be an int index, such as an attribute entry of R.styleable.
        return (Integer) getResourceId(context, pStyleName, "styleable");
    }

    public static int[] getStyleableArray(Context context, String pStyleName) {
        // Expects the field to be an int[] attribute array; for example, pStyleName "MyView" reads
        // R.styleable.MyView.
        return (int[]) getResourceId(context, pStyleName, "styleable");

    }
}
