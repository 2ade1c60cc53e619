/*
 * Stand-in for outside code (Restlet, not served by any registry): a media type "type/subtype" (parameters such as
 * charset dropped); "*" in either part is a wildcard for includes().
 */
package org.restlet.data;

import java.util.Locale;

public final class MediaType
{
    public static final MediaType ALL = new MediaType("*/*");

    public static final MediaType APPLICATION_JSON = new MediaType("application/json");

    public static final MediaType APPLICATION_OCTET_STREAM = new MediaType("application/octet-stream");

    public static final MediaType TEXT_PLAIN = new MediaType("text/plain");

    private final String mainType;

    private final String subType;

    private MediaType(String name)
    {
        int semicolon = name.indexOf(';');
        String bare = (semicolon < 0 ? name : name.substring(0, semicolon)).trim().toLowerCase(Locale.ENGLISH);
        int slash = bare.indexOf('/');
        mainType = slash < 0 ? bare : bare.substring(0, slash);
        subType = slash < 0 ? "*" : bare.substring(slash + 1);
    }

    /**
     * @return the media type of the name, for example "application/json; charset=UTF-8"; null for null or empty
     */
    public static MediaType valueOf(String name)
    {
        return name == null || name.trim().isEmpty() ? null : new MediaType(name);
    }

    public String getName()
    {
        return mainType + '/' + subType;
    }

    /**
     * @return whether this type, possibly with wildcards, covers the given one
     */
    public boolean includes(MediaType included)
    {
        return included != null && ("*".equals(mainType) || mainType.equals(included.mainType))
                && ("*".equals(subType) || subType.equals(included.subType));
    }

    public boolean isConcrete()
    {
        return !"*".equals(mainType) && !"*".equals(subType);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof MediaType && getName().equals(((MediaType) o).getName());
    }

    @Override
    public int hashCode()
    {
        return getName().hashCode();
    }

    @Override
    public String toString()
    {
        return getName();
    }
}
