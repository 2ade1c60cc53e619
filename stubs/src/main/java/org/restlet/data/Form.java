/*
 * Stand-in for outside code (Restlet, not served by any registry): the parameters of a form or query string.
 */
package org.restlet.data;

import org.restlet.util.Series;

public class Form extends Series<Parameter>
{
    private static final long serialVersionUID = 1L;
}
