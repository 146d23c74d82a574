/*
 * Stand-in server, mine tab (see StandInServer): the merchant's information (3009) and the update
 * package that the version check's downloadUrl names (GET /apk/<name>), a small zip made on the fly.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Mine {

    /** 3009: the merchant's name (its first shop's), link phone and addresses. */
    static StandInServer.Answer perfectInfo(Store.Merchant merchant) {
        StandInServer.Answer answer = new StandInServer.Answer();
        answer.body.add("shopName", merchant.shopList.get(0).getAsJsonObject().get("shopName"));
        answer.body.addProperty("userId", merchant.userId);
        answer.body.addProperty("linkPhone", merchant.linkPhone);
        answer.body.addProperty("address", merchant.address);
        answer.body.addProperty("BusiAddress", merchant.BusiAddress);
        return answer;
    }

    /** The package served at path: a zip holding one entry that names it, with a fixed time. */
    public static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        ZipEntry entry = new ZipEntry("assets/package.txt");
        entry.setTime(0);
        zip.putNextEntry(entry);
        zip.write(("stand-in update package " + path.substring(path.lastIndexOf('/') + 1)).getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }
}
