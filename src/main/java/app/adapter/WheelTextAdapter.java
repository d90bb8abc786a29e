/*
 * Supplies strings to a picker wheel, reading each item and the item count straight from the list
 * reference it keeps.
 */
package app.adapter;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import java.util.List;

public class WheelTextAdapter extends ArrayWheelAdapter<String> {

    private List<String> items;

    public WheelTextAdapter(List<String> items) {
        super(items);
        this.items = items;
    }

    @Override
    public String getItem(int index) {
        return items.get(index);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
