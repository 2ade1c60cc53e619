/*
 * Defines the service the REST tests publish and call. JAX-RS annotations map each method to an
 * HTTP method and a path under /greeting, and Impl supplies the results the tests compare. echo
 * changes and returns the note it received, and fail always throws, so error handling can be
 * checked.
 */
package com.huawei.csc.usf.restful;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

/**
 * The tests' service, as an application supplies one: a JAX-RS annotated interface and its implementation.
 */
@Path("/greeting")
public interface Greeting {

    @GET
    @Path("/hello/{name}")
    String hello(@PathParam("name") String name, @QueryParam("title") String title);

    @GET
    @Path("/hello")
    String hello(@QueryParam("name") String name);

    @POST
    @Path("/echo")
    Note echo(Note note);

    @GET
    @Path("/length")
    int length(@QueryParam("text") String text);

    @GET
    @Path("/fail")
    String fail();

    /** text as the request body, at the interface's path */
    @PUT
    String shout(String text);

    /**
     * Its public fields match the "text" and "count" keys of the JSON the tests send.
     */
    class Note {
        public String text;

        public int count;
    }

    class Impl implements Greeting {
        public String hello(String name, String title) {
            return "Hello " + title + " " + name;
        }

        public String hello(String name) {
            return "Hello " + name;
        }

        public Note echo(Note note) {
            // Appending "!" and raising count lets a test tell the returned note from the one
            // sent; for example, count 2 comes back as 3.
            note.text += "!";
            note.count++;
            return note;
        }

        public int length(String text) {
            // A null text fails with NullPointerException.
            return text.length();
        }

        public String fail() {
            throw new IllegalStateException("broken");
        }

        public String shout(String text) {
            return text + "!";
        }
    }
}
