/*
 * Single-method interface whose implementers refresh their own data through updataData.
 */
package dongtai.inteface;

public interface BaseInteface {
	public void updataData();
}
