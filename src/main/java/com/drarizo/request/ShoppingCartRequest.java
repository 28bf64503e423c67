package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IShoppingCartApi;

public class ShoppingCartRequest {
    private HttpRequest host;
    private IShoppingCartApi api;

    public ShoppingCartRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IShoppingCartApi.class);
    }

    public void delCartItem() {
        host.execute(api.delCartItem(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void getAllGift() {
        host.execute(api.getAllGift(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void getAllGiftForApp() {
        host.execute(api.getAllGiftForApp(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void getCartItem() {
        host.execute(api.getCartItem(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void getCartItemIsSelect() {
        host.execute(api.getCartItemIsSelect(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void getIsSelect() {
        host.execute(api.getCartItemIsSelect(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void getRegPromotionProduct() {
        host.execute(api.getRegPromotionProduct(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void setCartItemQTY() {
        host.execute(api.setCartItemQTY(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void setCartItemSelect() {
        host.execute(api.setCartItemSelect(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void valRegTotalMoney() {
        host.execute(api.valRegTotalMoney(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void valRegTotalMoneyRetry() {
        host.execute(api.valRepeat(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void validateRegisterOrderGift() {
        host.execute(api.validateRegisterOrderGift(host.getHeaders(), host.getToken(), host.getBody()));
    }
}
