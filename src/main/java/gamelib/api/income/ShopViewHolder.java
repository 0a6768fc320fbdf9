package gamelib.api.income;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's items, read by GameApi.initLib from assets/shop.json; the game's car index points into it.
 */
public class ShopViewHolder {
    public static List<InfoBean> infos = new ArrayList<>();

    public static class InfoBean {
        public String product_id;
        public String title;
    }
}
