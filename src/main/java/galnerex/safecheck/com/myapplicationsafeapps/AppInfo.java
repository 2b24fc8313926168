package galnerex.safecheck.com.myapplicationsafeapps;

// One permission, by its full name, requested by the package pname
public class AppInfo {
    private String permissionName;
    private String pname;

    public AppInfo(String permissionName, String pname) {
        this.permissionName = permissionName;
        this.pname = pname;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public String getPname() {
        return pname;
    }
}
