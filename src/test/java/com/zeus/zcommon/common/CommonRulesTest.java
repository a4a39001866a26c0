/*
 * Checks the shared rules: Validator's string, number, date and format checks, the codes carried
 * by ZCommonException, creation of the app folders, and that ZCommonLog writes to the Android log.
 */
package com.zeus.zcommon.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zeus.zcommon.ZCommonConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    @Test
    public void validatorStringsAndFormats() {
        assertFalse(Validator.isString(null));
        assertFalse(Validator.isString(""));
        assertTrue(Validator.isString("a"));
        assertEquals("", Validator.getString(null));
        assertEquals("d", Validator.getString("", "d"));
        assertEquals("x", Validator.getString("x", "d"));
        assertTrue(Validator.isNullOrEmptyString(null));
        assertTrue(Validator.isNullOrEmptyString(""));
        // Whitespace counts as content; only null and the empty string are treated as empty.
        assertFalse(Validator.isNullOrEmptyString(" "));
        // Mexican currency style, with a dollar sign, comma groups and two decimals, so 1234.5
        // becomes $1,234.50.
        assertEquals("$1,234.50", Validator.numberFormatMX().format(1234.5));
        // GregorianCalendar months start at 0, so 6 is July, which formats as 07.
        java.util.Date date = new GregorianCalendar(2019, 6, 31).getTime();
        // An empty pattern falls back to day/month/year separated by slashes.
        assertEquals("31/07/2019", Validator.formatDate("", date));
        assertEquals("2019-07-31", Validator.formatDate("yyyy-MM-dd", date));
    }

    @Test
    public void validatorChecks() throws java.io.IOException {
        assertTrue(Validator.isColor("#FF0000"));
        assertFalse(Validator.isColor("rojo"));
        File file = File.createTempFile("photo", ".jpg");
        assertTrue(Validator.isFile(file.getPath()));
        assertTrue(file.delete());
        // The path check reads the disk, so once the file is deleted the same path fails.
        assertFalse(Validator.isFile(file.getPath()));
        assertFalse(Validator.isFile(""));
        // The cast picks the File overload for a null argument.
        assertFalse(Validator.isFile((File) null));
        assertTrue(Validator.isEmail("ana@zeus.mx"));
        assertFalse(Validator.isEmail("ana@"));
        assertTrue(Validator.isPhone("5512345678"));
        // A phone number needs exactly ten digits, so nine and eleven are both refused.
        assertFalse(Validator.isPhone("551234567"));
        assertFalse(Validator.isPhone("55123456789"));
        assertTrue(Validator.isPostalCode("01000"));
        // A postal code needs five digits.
        assertFalse(Validator.isPostalCode("0100"));
    }

    @Test
    public void exceptionsAreTypedByCode() {
        ZCommonException timeout = ZCommonException.newInstance(ZCommonException.EZCommonException.WS_TIMEOUT);
        // The default message is the enum name followed by a code, as the expected string shows.
        assertEquals("WS_TIMEOUT104", timeout.getMessage());
        assertTrue(ZCommonException.is(timeout, ZCommonException.EZCommonException.WS_TIMEOUT));
        assertFalse(ZCommonException.is(timeout, ZCommonException.EZCommonException.ERROR));
        // A plain Exception does not match any code here.
        assertFalse(ZCommonException.is(new Exception(), ZCommonException.EZCommonException.ERROR));
        // A message passed in replaces the default one.
        assertEquals("sin red", ZCommonException.newInstance(ZCommonException.EZCommonException.WS_NO_WIFI, "sin red").getMessage());
    }

    @Test
    public void appFoldersAreMadeAndLogsGoToAndroidLog() {
        Context context = RuntimeEnvironment.getApplication();
        String docs = StorageHelper.getInnerDir(context, "docs");
        // The inner folder path is the app folder path with the name appended, and asking for it
        // also creates the folder.
        assertEquals(StorageHelper.getDir(context) + "docs", docs);
        assertTrue(new File(docs).isDirectory());
        String multimedia = ZCommonConstant.getTKPInnerDir(context, ZCommonConstant.MULTIMEDIA_DIR);
        assertTrue(new File(multimedia).isDirectory());

        ZCommonLog.d("ZTAG", "where", "what");
        ZCommonLog.e("ZTAG", "fail", new Exception("x"));
        // d joins its two strings with a colon and a space, and the entries for the tag come back
        // in the order they were logged.
        assertEquals("where: what", ShadowLog.getLogsForTag("ZTAG").get(0).msg);
        assertEquals("x", ShadowLog.getLogsForTag("ZTAG").get(1).throwable.getMessage());
    }
}
