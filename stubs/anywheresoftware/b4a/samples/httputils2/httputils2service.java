// Stand-in for B4A's HttpUtils2 service module: the requests of httpjob run on a background thread,
// and JobDone is raised on the main thread. The JVM setting httputils2.rewrite="<prefix> <replacement>"
// sends addresses that start with prefix to replacement instead (runs and tests use a server on this machine).
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class httputils2service {
    public static String _process_globals() {
        return "";
    }

    static void submit(final httpjob job, String address) {
        String[] rewrite = System.getProperty("httputils2.rewrite", "").split(" ");
        // Unlike B4A's service, this can redirect addresses: the setting applies only when it
        // splits into exactly two parts at spaces, and then only to addresses that start with its
        // first part.
        final String link = rewrite.length == 2 && address.startsWith(rewrite[0]) ? rewrite[1] + address.substring(rewrite[0].length()) : address;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
                    c.setConnectTimeout(30000);
                    c.setReadTimeout(30000);
                    int status = c.getResponseCode();
                    InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; )
                            out.write(buffer, 0, n);
                        in.close();
                    }
                    job.body = out.toByteArray();
                    job._success = status < 400;
                } catch (Exception e) {
                    job._success = false;
                }
                BA.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        job.done();
                    }
                });
            }
        }).start();
    }
}
