package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.model.wedding.WeddingRegistration;

import java.util.ArrayList;
import java.util.List;

/**
 * 婚姻登记处列表：每项显示名称、区域、地址、办公时间和电话；点一项把它交给监听（拨打电话）。
 * 没有名称的一项（列表开头的空项）只占位，不可点。
 */
public class RegistrationAdapter extends RecyclerView.Adapter<RegistrationAdapter.Holder> {

    public interface OnRegistrationClickListener {
        void onClick(WeddingRegistration weddingRegistration);
    }

    private final Context context;
    private List<WeddingRegistration> registrations = new ArrayList<>();
    private OnRegistrationClickListener listener;

    public RegistrationAdapter(Context context, List<WeddingRegistration> registrations) {
        this.context = context;
        updateData(registrations);
    }

    public void updateData(List<WeddingRegistration> registrations) {
        this.registrations = registrations != null ? registrations : new ArrayList<WeddingRegistration>();
    }

    public void setOnItemClickListener(OnRegistrationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 15);
        layout.setPadding(padding, padding / 2, padding, padding / 2);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final WeddingRegistration registration = registrations.get(position);
        holder.name.setText(registration.getName());
        holder.region.setText(registration.getRegion());
        holder.address.setText(registration.getAddress());
        holder.workTime.setText(registration.getWorkTime());
        holder.tel.setText(registration.getTel());
        if (TextUtils.isEmpty(registration.getName())) {
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(registration);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return registrations.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView region;
        final TextView address;
        final TextView workTime;
        final TextView tel;

        Holder(LinearLayout layout) {
            super(layout);
            name = add(layout, 16, "#333333");
            region = add(layout, 13, "#666666");
            address = add(layout, 13, "#666666");
            workTime = add(layout, 13, "#999999");
            tel = add(layout, 13, "#ff3366");
        }

        private static TextView add(LinearLayout layout, int size, String color) {
            TextView textView = new TextView(layout.getContext());
            textView.setTextSize(size);
            textView.setTextColor(Color.parseColor(color));
            layout.addView(textView);
            return textView;
        }
    }
}
