/*
 * Exception tagged with an EZCommonException kind, each kind carrying a numeric code, plus static
 * helpers that test any Exception for this class or a specific kind. Instances come only from the
 * newInstance factories, since both constructors are private.
 */
package com.zeus.zcommon.common;

public class ZCommonException extends Exception {

    public EZCommonException type;

    public enum EZCommonException {
        ERROR_MESSAGE(100),
        ERROR(101),
        WS_NO_WIFI(102),
        WS_ERROR_SERVER(103),
        WS_TIMEOUT(104),
        MESSAGE(105),
        WS_UNAUTHORIZED(106);

        public int code;

        EZCommonException(int code) {
            this.code = code;
        }
    }

    /**
     * The default message joins the constant name and code with no separator, e.g. WS_TIMEOUT
     * gives "WS_TIMEOUT104".
     */
    public static ZCommonException newInstance(EZCommonException type) {
        return new ZCommonException(type, type.name() + type.code);
    }

    public static ZCommonException newInstance(EZCommonException type, String message) {
        return new ZCommonException(type, message);
    }

    private ZCommonException(String message) {
        super(message);
    }

    private ZCommonException(EZCommonException type, String message) {
        super(message);
        this.type = type;
    }

    /**
     * Matches by code; the instanceof check short-circuits, so other exception classes return
     * false before the cast.
     */
    public static boolean is(Exception e, EZCommonException type) {
        return e instanceof ZCommonException && ((ZCommonException) e).type.code == type.code;
    }

    /**
     * Same test as is(Exception): true for any ZCommonException whatever its type.
     */
    public static boolean isSupervException(Exception e) {
        return e instanceof ZCommonException;
    }

    public static boolean is(Exception e) {
        return e instanceof ZCommonException;
    }
}
