package cn.sylarel.merchants.app.purchaser.model.event;

import java.io.Serializable;

public class HomePageProductListEvent implements Serializable {
}
