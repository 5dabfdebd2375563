/*
 * Calls the two HTTP helpers directly against the local server to fix how each kind of answer maps
 * onto ResultModel. An object goes into data, an array into list, plain text into data, and an
 * empty answer gives null data with statue 1. A failure keeps the server's own code and message,
 * and an unreachable host gives -1 with a fixed message. Each call names the service and method
 * the server dispatches on, followed by positional parameters.
 */
package com.dallavan.hcn.pub.api;

import com.app.tanklib.model.NullModel;
import com.app.tanklib.model.ResultModel;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.model.my.AuthenticationQueryVo;
import com.dallavan.hcn.pub.model.my.CardVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import localserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Copies the varargs into a mutable ArrayList rather than keeping the fixed-size view that
     * Arrays.asList returns; with no arguments the list is empty.
     */
    private static List<Object> params(Object... values) {
        return new ArrayList<Object>(Arrays.asList(values));
    }

    @Test
    public void answersBecomeDataListTextOrNothing() {
        ResultModel<AuthenticationQueryVo> auth = HttpApi.parserData(AuthenticationQueryVo.class, "*.jsonRequest", "hcn.realNameVerifyService", "verifyInfoQuery", params("mpi001"));
        assertEquals(1, auth.statue);
        assertEquals("1", auth.data.verifyState);

        CardVo card = new CardVo();
        card.cardNo = "A100";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cardNo", "B200");
        // The list mixes a CardVo and a plain map that has the same key, so the echoed array
        // checks that both shapes parse into CardVo elements and keep their order.
        ResultModel<ArrayList<CardVo>> cards = HttpApi2.parserArray(CardVo.class, "*.jsonRequest", "hcn.probe", "echoList", params(Arrays.asList(card, map)));
        assertEquals(1, cards.statue);
        assertEquals("A100", cards.list.get(0).cardNo);
        assertEquals("B200", cards.list.get(1).cardNo);

        ResultModel<String> text = HttpApi.parserData(String.class, "*.jsonRequest", "hcn.probe", "text", params("ok"));
        // Expecting "ok!" back for "ok" shows that a text answer reaches data as a String.
        assertEquals("ok!", text.data);

        // With NullModel as the target type, data stays null while statue still reports success.
        ResultModel<NullModel> none = HttpApi.parserData(NullModel.class, "*.jsonRequest", "hcn.probe", " nothing", params());
        assertEquals(1, none.statue);
        assertNull(none.data);
    }

    @Test
    public void failuresAreNonOneWithTheirMessage() {
        // The refuse probe answers with the code and message it is given, so a negative code must
        // come through unchanged in statue and message.
        ResultModel<AuthenticationQueryVo> refused = HttpApi.parserData(AuthenticationQueryVo.class, "*.jsonRequest", "hcn.probe", "refuse", params(-6, "当前模块你无权限可访问!"));
        assertEquals(-6, refused.statue);
        assertEquals("当前模块你无权限可访问!", refused.message);

        // Nothing listens on port 1 of the loopback address, so the connection fails and the
        // transport-error path runs. serverUrl is static, so this change applies to every later
        // call in the test.
        AppApplication.serverUrl = "http://127.0.0.1:1/hcn-web/";
        ResultModel<AuthenticationQueryVo> down = HttpApi.parserData(AuthenticationQueryVo.class, "*.jsonRequest", "hcn.realNameVerifyService", "verifyInfoQuery", params("mpi001"));
        assertEquals(-1, down.statue);
        assertEquals("请求失败", down.message);
    }
}
