// Stand-in for B4A's HttpUtils2 HttpJob class: one HTTP GET; JobDone(job) is raised on the target's BA.
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.BA;

public class httpjob {
    public String _jobname = "";
    public boolean _success;
    byte[] body = new byte[0];
    private BA ba;

    /**
     * Ignores target and raises JobDone on ba; B4A's HttpJob raises it on target.
     */
    public String _initialize(BA ba, String name, Object target) {
        this.ba = ba;
        _jobname = name;
        return "";
    }

    public String _download(String link) {
        httputils2service.submit(this, link);
        return "";
    }

    public String _getstring() throws java.io.UnsupportedEncodingException {
        return new String(body, "UTF-8");
    }

    void done() {
        ba.raiseEvent(this, "jobdone", this);
    }
}
