/*
 * Checks that exceptions built from a code resolve their description text from that code, with
 * arguments put into the text, and that unknown codes and missing message keys fall back to fixed
 * text or to the marked key itself.
 */
package com.huawei.csc.foundation.adapter;

import static org.junit.Assert.assertEquals;

import com.huawei.csc.kernel.commons.exception.GeneralBMEException;
import com.huawei.csc.kernel.commons.uconfig.resource.ResourceUtil;

import org.junit.Test;

/**
 * Messages and coded exceptions, through the kernel's ResourceUtil and exceptions.
 */
public class MessagesTest
{
    @Test
    public void codedExceptionGivesItsDescriptionWithArguments()
    {
        // When a description is passed in directly, getMessage and the exception info's
        // description both return it unchanged.
        GeneralBMEException e = new GeneralBMEException("405251234", "disk full");
        assertEquals("disk full", e.getMessage());
        assertEquals("disk full", e.getExceptionInfo().getDesc());
        // The single argument 3000L is put into the text resolved for this code.
        assertEquals("No concurrent task result within 3000 ms.",
                new GeneralBMEException("405478173", new Object[] {3000L}).getMessage());
    }

    @Test
    public void unknownCodeGivesUnknownErrorText()
    {
        assertEquals("Unknown error.", new GeneralBMEException("999").getExceptionDesc("en", "US"));
        assertEquals("Unknown error.", new GeneralBMEException().getMessage());
    }

    @Test
    public void missingKeyComesBackMarkedOrBare()
    {
        // A missing key comes back wrapped in exclamation marks from getMessage, but bare from
        // getMessageNoSigned. An unknown code's description is marked the same way, as the key
        // "999.desc".
        assertEquals("!no.such.key!", ResourceUtil.getMessage("no.such.key", new Object[] {1}));
        assertEquals("no.such.key", ResourceUtil.getMessageNoSigned("no.such.key"));
        assertEquals("!999.desc!", new GeneralBMEException("999").getExceptionInfo().getDesc());
    }
}
