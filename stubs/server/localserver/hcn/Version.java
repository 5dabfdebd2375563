/* Local stand-in for the hospital platform: service hcn.version, the newest release of a product (versions are x.y decimals). */
package localserver.hcn;

import com.alibaba.fastjson.JSONObject;

import localserver.Store;

public class Version {
    /** The product's release with the highest version, null when it has none. */
    public JSONObject getLatestVersion(String product) {
        JSONObject latest = null;
        for (JSONObject row : Store.where("versions", "product", product)) {
            if (latest == null || Float.parseFloat(row.getString("version")) > Float.parseFloat(latest.getString("version"))) latest = row;
        }
        return latest;
    }
}
