/*
 * Feeds a ViewPager one page per screen item. instantiateItem inflates layout_screen, fills the
 * image, title and description from the item at that position, adds the view to the container and
 * returns the view itself as the page key. Because the key is the view, isViewFromObject compares
 * by identity and destroyItem removes that same view.
 */
package onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.vk.infinity.school.schedule.timetable.Models.Onboarding_Screen_Items;
import com.vk.infinity.school.schedule.timetable.R;

import java.util.List;

/**
 * One intro page a screen item: its picture, title and message.
 */
public class OnboardingAdapter extends PagerAdapter {
    public final Context context;
    public final List<Onboarding_Screen_Items> items;

    public OnboardingAdapter(Context context, List<Onboarding_Screen_Items> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the page is added by hand below. Attaching here as well
        // would give the view a parent before addView, which then throws.
        View page = LayoutInflater.from(context).inflate(R.layout.layout_screen, container, false);
        Onboarding_Screen_Items item = items.get(position);
        ((ImageView) page.findViewById(R.id.intro_img)).setImageResource(item.ScreenImg);
        ((TextView) page.findViewById(R.id.intro_title)).setText(item.Title);
        ((TextView) page.findViewById(R.id.intro_description)).setText(item.Description);
        container.addView(page);
        return page;
    }

    @Override
    public int getCount() {
        // The count is read from the live list, so the pager only sees a change to items after it
        // is told the data changed.
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
