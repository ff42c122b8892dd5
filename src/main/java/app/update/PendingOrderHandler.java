/*
 * Requests pending orders for one transfer direction through the stock engine. Through its ApiBus
 * subscription, it wraps each returned order in a PendingOrder and posts them all as one
 * OrderGroup tagged with this handler's requestId.
 */
package app.update;

import android.content.Context;

import com.selmezo.bravodex2.lib.api.response.GetPendingOrderResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetPendingOrderResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.GetPendingOrder;

import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.bravodex.api.service.ReloadApiClient;
import app.bravodex.api.service.StockEngine;
import app.login2.LoginProfile;
import app.order.model2.OrderGroup;
import app.order.model2.PendingOrder;
import app.util.ValidUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests pending orders and posts them as one event.
 */
public class PendingOrderHandler extends BaseHandler {
	public StockEngine orderApi;

	public PendingOrderHandler(Context context, String token) {
		super(context);

		orderApi = new StockEngine(context);
		new ReloadApiClient(context);
		new LoginProfile(context);

		// The subscription starts at construction; unregister ends it.
		ApiBus.register(this);
	}

	public void unregister() {
		ApiBus.unregister(this);
	}

	public void requestPendingOrders(AppConstants.TopupTypes.TransferDirection direction) {
		orderApi.getPendingOrders(direction);
	}

	@Subscribe
	public void onGetPendingOrderResponse(GetPendingOrderResponseMessage response) {
		GetPendingOrderResponseBody ordersJsonObject;

		List<GetPendingOrder> ordersList = null;
		List<PendingOrder> pendingOrders = new ArrayList<>();

		// A null response, a null body or an empty list still posts an OrderGroup, with no orders,
		// so every response delivered here yields one event.
		if (response != null) {
			ordersJsonObject = response.getBody();
			if (ordersJsonObject != null) {
				ordersList = ordersJsonObject.getPendingOrderList();
				if (!ValidUtil.isEmptyList(ordersList)) {
					for(GetPendingOrder getPendingOrder : ordersList) {
						pendingOrders.add(new PendingOrder(getPendingOrder));
					}
				}
			}
		}

		post(new OrderGroup(requestId, pendingOrders));
	}
}
