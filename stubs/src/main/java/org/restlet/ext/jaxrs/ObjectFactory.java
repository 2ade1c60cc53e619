/*
 * Stand-in for outside code (Restlet JAX-RS extension, not served by any registry): gives the object of a root
 * resource class; null lets the caller create one.
 */
package org.restlet.ext.jaxrs;

public interface ObjectFactory
{
    <T> T getInstance(Class<T> jaxRsClass) throws InstantiateException;
}
