/*
 * Stand-in for outside code (Restlet JAX-RS extension, not served by any registry): the result of matching a path
 * template: the template variables' values (encoded) and the path left over.
 */
package org.restlet.ext.jaxrs.internal.util;

import java.util.Map;

public class MatchingResult
{
    private final Map<String, String> variables;

    private final RemainingPath finalCapturingGroup;

    public MatchingResult(Map<String, String> variables, String finalCapturingGroup)
    {
        this.variables = variables;
        this.finalCapturingGroup = new RemainingPath(finalCapturingGroup);
    }

    public Map<String, String> getVariables()
    {
        return variables;
    }

    public RemainingPath getFinalCapturingGroup()
    {
        return finalCapturingGroup;
    }
}
