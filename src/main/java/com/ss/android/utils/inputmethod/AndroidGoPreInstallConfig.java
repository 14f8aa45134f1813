/*
 * Clears stale view references that the system InputMethodManager holds for a given context. It
 * reads three private fields of the manager by reflection, in a fixed order, and sets each one to
 * null when its view was created with that exact context. The first field that holds a view from
 * another context ends the pass, so later fields are left as they are.
 */
package com.ss.android.utils.inputmethod;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class AndroidGoPreInstallConfig {
    /**
     * Clears the views that InputMethodManager still holds for the given context,
     * stopping at the first view that belongs to another context.
     */
    public static void clearServedViews(Context context){
        if (context == null){
            return;
        }
        InputMethodManager inputMethodManager;
        // The string is the value of Context.INPUT_METHOD_SERVICE. A context that cannot supply
        // the service gives null, and the method then returns without doing anything.
        inputMethodManager = (InputMethodManager) context.getSystemService("input_method");

        if (inputMethodManager == null){
            return;
        }

        // Order matters: because of the break below, a field is cleared only if no earlier field
        // held a view from another context.
        String[] fields = new String[]{"mCurRootView","mServedView","mNextServedView"};
        for (String field:fields){
            // Each field is tried on its own. If the field is missing on this platform or access
            // is refused, the catch swallows the error and the loop moves on to the next name.
            try{
                Field fieldObj = inputMethodManager.getClass().getDeclaredField(field);
                if (!fieldObj.isAccessible()){
                    fieldObj.setAccessible(true);
                }
                Object obj = fieldObj.get(inputMethodManager);
                if (obj == null){
                    continue;
                }
                if (!(obj instanceof View)){
                    continue;
                }
                // This is an identity comparison, not equals, so a view whose context is a
                // different object that wraps this one counts as foreign and stops the loop.
                if (((View)obj).getContext() != context){
                    break;
                }
                fieldObj.set(inputMethodManager,null);
            }catch (Throwable ignored){

            }
        }
    }
}
