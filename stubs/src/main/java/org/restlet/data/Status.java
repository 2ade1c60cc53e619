/*
 * Stand-in for outside code (Restlet, not served by any registry): an HTTP status.
 */
package org.restlet.data;

public final class Status
{
    public static final Status SUCCESS_OK = new Status(200);

    public static final Status SUCCESS_NO_CONTENT = new Status(204);

    public static final Status CLIENT_ERROR_BAD_REQUEST = new Status(400);

    public static final Status CLIENT_ERROR_NOT_FOUND = new Status(404);

    public static final Status CLIENT_ERROR_METHOD_NOT_ALLOWED = new Status(405);

    public static final Status CLIENT_ERROR_NOT_ACCEPTABLE = new Status(406);

    public static final Status CLIENT_ERROR_UNSUPPORTED_MEDIA_TYPE = new Status(415);

    public static final Status SERVER_ERROR_INTERNAL = new Status(500);

    private final int code;

    public Status(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Status && code == ((Status) o).code;
    }

    @Override
    public int hashCode()
    {
        return code;
    }

    @Override
    public String toString()
    {
        return String.valueOf(code);
    }
}
