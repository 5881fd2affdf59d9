package com.ixbenix.civilaviationmeteorology.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixbenix.civilaviationmeteorology.common.MD5;
import com.ixbenix.civilaviationmeteorology.model.query.ImageBSQueryGetSingleInfo;
import com.ixbenix.easyapp.core.lib.exception.RemoteServiceException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The core rules the jobs rest on: a server error reaches the caller; the password digest. */
public class ServiceTest extends AppTest {

    @Test
    public void serverErrorIsThrownBySyncAndFaultedByAsyncExecute() throws Exception {
        try {
            new ImageBSQueryGetSingleInfo(main).syncExecute();
            fail();
        } catch (RemoteServiceException e) {
            assertEquals(true, e.getMessage().startsWith("HTTP 404"));
        }
        List<String> calls = new ArrayList<>();
        new ImageBSQueryGetSingleInfo(main).asyncExecute(service -> calls.add("complete"),
                (service, result) -> calls.add("success"),
                (service, e) -> calls.add("fault " + e.getClass().getSimpleName()));
        waitFor(() -> calls.size() == 2);
        assertEquals(List.of("complete", "fault RemoteServiceException"), calls);
    }

    @Test
    public void md5IsLowercaseHexOfUtf8() throws Exception {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5.GetMD5Code("123456"));
        assertEquals("20f90713ef004e8a56ff38fa56ad1df8", MD5.GetMD5Code("民航"));
    }
}
