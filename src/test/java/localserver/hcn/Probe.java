package localserver.hcn;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import localserver.ServiceException;

/** Test service hcn.probe: answers from its parameters alone, to try each shape of answer. */
public class Probe {
    public List<JSONObject> echoList(List<JSONObject> rows) {
        return rows;
    }

    public String text(String value) {
        return value + "!";
    }

    public void nothing() {
    }

    public JSONObject refuse(Integer code, String message) {
        throw new ServiceException(code, message);
    }
}
