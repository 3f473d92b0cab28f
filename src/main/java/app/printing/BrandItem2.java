package app.printing;

/**
 * A brand row: numeric id, name and the image file name in the brand's download folder.
 */
public class BrandItem2 {
    private int id;
    private String name;
    private String imageName;

    public BrandItem2(int id, String name, String imageName) {
        this.id = id;
        this.name = name;
        this.imageName = imageName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageName() {
        return imageName;
    }
}
