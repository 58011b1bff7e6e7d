// Stand-in for FastAdapter's item contract (view part): a(holder, payloads) binds the item to its view holder.
package com.mikepenz.a;

import java.util.List;

public interface g<T, VH> {
    void a(VH holder, List payloads);
}
