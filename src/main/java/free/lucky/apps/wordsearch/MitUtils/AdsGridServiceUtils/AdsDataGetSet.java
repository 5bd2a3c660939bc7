/*
 * Holds a promoted app's shown name and its package name, both fixed at construction; the grid
 * shows the name and a tap passes the package on to the store.
 */
package free.lucky.apps.wordsearch.MitUtils.AdsGridServiceUtils;

/**
 * One promoted app of the ads grid.
 */
public class AdsDataGetSet {
    private final String app_name, package_name;

    public AdsDataGetSet(String app_name, String package_name) {
        this.app_name = app_name;
        this.package_name = package_name;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getPackage_name() {
        return package_name;
    }
}
