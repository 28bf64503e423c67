/*
 * Issues shopping-cart requests through one IShoppingCartApi proxy built by the host's factory in
 * the constructor. Each method reads the host's current URL and headers plus either body or
 * params, builds the call and hands it to host.execute, so the host must be configured for that
 * endpoint first.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IShoppingCartApi;

public class ShoppingCartPresenter {
    private HttpRequest host;
    private IShoppingCartApi api;

    public ShoppingCartPresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IShoppingCartApi.class);
    }

    /**
     * addCartItem, delCartItem, setCartItemQTY and setCartItemSelect send a body; the getters and
     * valRegTotalMoney send params.
     */
    public void addCartItem() {
        host.execute(api.addCartItem(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    public void delCartItem() {
        host.execute(api.delCartItem(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    public void getAllGift() {
        host.execute(api.getAllGift(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getAllGiftForApp() {
        host.execute(api.getAllGiftForApp(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getCartItem() {
        host.execute(api.getCartItem(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void getCartItemIsSelect() {
        host.execute(api.getCartItemIsSelect(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void getCartNum() {
        host.execute(api.getCartNum(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void getRegPromotionProduct() {
        host.execute(api.getRegPromotionProduct(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void setCartItemQTY() {
        host.execute(api.setCartItemQTY(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    public void setCartItemSelect() {
        host.execute(api.setCartItemSelect(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    public void valRegTotalMoney() {
        host.execute(api.valRegTotalMoney(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    /**
     * Sends the same valRegTotalMoney request as the method above, with params, so the two methods
     * produce identical calls.
     */
    public void checkRegTotalMoney() {
        host.execute(api.valRegTotalMoney(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    /**
     * valRepeatPromotionAnniversary and validateRegisterOrderGift send the body, not params.
     */
    public void valRepeatPromotionAnniversary() {
        host.execute(api.valRepeatPromotionAnniversary(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    public void validateRegisterOrderGift() {
        host.execute(api.validateRegisterOrderGift(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

}
