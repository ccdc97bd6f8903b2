/*
 * File names under which LaunchCounter and GalleryStore persist their values through FileStore.
 */
package config;

public class FileNames {

    public static String launchCountFileName = "app_launch_count.txt";
    public static String selectedItemFileName = "gallery_selected_item.txt";
    public static String unlockedItemsFileName = "gallery_unlocked_items.txt";
}
