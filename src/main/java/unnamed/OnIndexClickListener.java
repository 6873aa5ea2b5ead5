/*
 * Callback that receives the position of a clicked item.
 */
package unnamed;

public interface OnIndexClickListener {
     void onClick(int position);
}
