/*
 * Carries one boxed Boolean, CanBao, which reads null until setCanBao is called.
 */
package dongtai.entity.main;

public class getIsCanBaoEntity {

    private Boolean CanBao;

    public Boolean getCanBao() {
        return CanBao;
    }

    public void setCanBao(Boolean CanBao) {
        this.CanBao = CanBao;
    }
}
