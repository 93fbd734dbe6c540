package viewholder;

/**
 * List-view row holder type bounding ViewHolderSetters.ViewHolderSetterLite.
 */
public class EasyLVHolder {
}
