/*
 * Wraps the shopping cart endpoints around an HttpRequest host: the API object is built once, and
 * each method takes the host's URL, headers and either its body or its query parameters at call
 * time and passes the call to host.execute. Changes to cart items and gift validation send the
 * body; reads and total checks send parameters.
 */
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
        // Deleting an item sends the host's body.
        host.execute(api.delCartItem(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void getAllGift() {
        // The gift, cart item and promotion reads send query parameters.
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

    public void getIsSelect() {
        // Sends exactly the same request as getCartItemIsSelect.
        host.execute(api.getCartItemIsSelect(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getRegPromotionProduct() {
        host.execute(api.getRegPromotionProduct(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void setCartItemQTY() {
        // Quantity and selection changes send the body.
        host.execute(api.setCartItemQTY(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void setCartItemSelect() {
        host.execute(api.setCartItemSelect(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void valRegTotalMoney() {
        host.execute(api.valRegTotalMoney(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void valRegTotalMoneyRetry() {
        // Despite its name, this calls the API's valRepeat, not valRegTotalMoney.
        host.execute(api.valRepeat(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void validateRegisterOrderGift() {
        // Register order gift validation sends the body, unlike the total money checks above.
        host.execute(api.validateRegisterOrderGift(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
