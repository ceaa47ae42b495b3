/*
 * Declares no fields or methods, so its instances carry no data.
 */
package dongtai.entity.main;

public class PositionEntity {
}
