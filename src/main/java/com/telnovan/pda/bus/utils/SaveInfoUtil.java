/*
 * Looks up locally saved code data. getMatrnShortDesc reads the short description of a material
 * code from the matrn table, binding the code as a query parameter; it gives "" when the code is
 * null or unknown, or the lookup fails.
 */
package com.telnovan.pda.bus.utils;

import android.content.Context;
import android.database.Cursor;

import com.telnovan.pda.bus.db.HkPdaBusDBManager;
import com.mivatix.jslibrary.database.DBManager;

public class SaveInfoUtil {

    public static String getMatrnShortDesc(Context context, String matrn) {
        String shortDesc = "";
        if (matrn == null) {
            return shortDesc;
        }
        DBManager dbManager = new HkPdaBusDBManager(context);
        try {
            dbManager.open();
            // find binds the value and leaves the cursor on its first row; close() releases it.
            Cursor c = dbManager.find("matrn", new String[]{"matrn"}, new String[]{matrn},
                    new String[]{"shortdescr"}, null, "1");
            if (c.getCount() > 0 && c.getString(0) != null) {
                shortDesc = c.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbManager.close();
        }
        return shortDesc;
    }
}
