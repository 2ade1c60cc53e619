/*
 * Stand-in for outside code (Restlet, not served by any registry): a resource reference, path and query
 * (the part after '?', null without one), both as given (encoded).
 */
package org.restlet.data;

public class Reference
{
    private final String path;

    private final String query;

    public Reference(String identifier)
    {
        // Unlike Restlet, any scheme and host stay in the path here, and any '#' fragment stays in
        // the query.
        int questionMark = identifier.indexOf('?');
        path = questionMark < 0 ? identifier : identifier.substring(0, questionMark);
        query = questionMark < 0 ? null : identifier.substring(questionMark + 1);
    }

    public String getPath()
    {
        return path;
    }

    public String getQuery()
    {
        return query;
    }

    @Override
    public String toString()
    {
        return query == null ? path : path + '?' + query;
    }
}
