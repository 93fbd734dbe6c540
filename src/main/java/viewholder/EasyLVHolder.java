package viewholder;

/**
 * List-view row holder type bounding ViewHolderSetters.ListViewHolderSetter.
 */
public class EasyLVHolder {
}
