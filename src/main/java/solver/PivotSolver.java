/*
 * Holds the live rows of a linear solver goal, each SolverItem carrying nine float coefficients.
 * selectNext chooses the next row to pivot on, and apply substitutes another goal's row into this
 * one. add and remove keep membership, with an item's active flag mirroring whether it is held
 * here. helper is a shared cursor repointed at the current item before each use.
 */
package solver;

import support.PivotCursor;

import core.SolverSystem;

import app.link.SortComparator;

import java.util.Arrays;

public final class PivotSolver extends SolverBase
{
    /**
     * Only the first count entries are live; sorted is scratch space for re-sorting them.
     */
    public SolverItem[] items;
    public SolverItem[] sorted;

    public int count;

    public PivotCursor helper;

    /**
     * Scans live items not flagged in skip. A candidate's first nonzero coefficient, read from
     * index 8 down, must be negative. Among candidates, the winner is smallest at the highest
     * index where they differ, and ties keep the earlier item. Example: best has c8=0, c7=-1, and
     * an item with c8=-2 replaces it. Returns null when nothing qualifies.
     */
    @Override
    public final SolverItem selectNext(boolean[] skip)
    {
        int best = -1;

        next:
        for (int i = 0; i < this.count; i++)
        {
            SolverItem item = this.items[i];

            if (skip[item.id])
                continue;

            this.helper.item = item;

            if (best == -1)
            {
                int k = 8;
                for (; k >= 0; k--)
                {
                    float v = ((SolverItem)this.helper.item).coefficients[k];
                    if (v > 0) continue next;
                    if (v < 0) break;
                }

                // All coefficients zero: not a candidate
                if (k < 0) continue next;
            }
            else
            {
                SolverItem bestItem = this.items[best];

                int k = 8;
                for (; k >= 0; k--)
                {
                    float b = bestItem.coefficients[k];
                    float a = ((SolverItem)this.helper.item).coefficients[k];

                    if (a == b) continue;
                    // A smaller value at the highest differing index makes this item the new best.
                    // Such an item is itself a candidate, because its leading nonzero value is
                    // negative.
                    if (a < b) break;

                    continue next;
                }

                // Equal to the current best: keep the earlier one
                if (k < 0) continue next;
            }

            best = i;
        }

        if (best == -1) return null;
        else return this.items[best];
    }

    @Override
    public final boolean isEmpty()
    {
        return this.count == 0;
    }

    @Override
    public final void apply(Pivot pivot, SolverBase goal, boolean display)
    {
        SolverItem goalItem = goal.entering;
        if (goalItem == null)
            return;

        LinearTerms goalTerms = goal.terms;

        int count = goalTerms.size();

        // For each goal term (item, factor v1), adds goalItem's coefficients scaled by v1 into
        // this solver's row for item. It also adds the goal constant scaled by v1 to this
        // constant.
        for (int i = 0; i < count; i++)
        {
            SolverItem item = goalTerms.item(i);
            float v1 = goalTerms.coefficient(i);

            this.helper.item = item;

            // An item already held is updated in place. Values below 1e-4 in magnitude snap to
            // zero, and a row left all zero is removed through helper.solver, which the
            // constructor set to this.
            if (item.active)
            {
                boolean zero = true;

                for (int k = 0; k < 9; k++)
                {
                    final float t = ((SolverItem)this.helper.item).coefficients[k] +=
                        goalItem.coefficients[k] * v1;

                    if (Math.abs(t) < 1.0E-4F) ((SolverItem)this.helper.item).coefficients[k] = 0.0F;
                    else zero = false;
                }

                if (zero) ((PivotSolver)this.helper.solver).remove((SolverItem)this.helper.item);
            }
            else
            {
                // An item not yet held receives the scaled goal row and is appended. For example,
                // goal row [0, 2, …] with v1=0.5 sets [0, 1, …].
                for (int k = 0; k < 9; k++)
                {
                    float v2 = goalItem.coefficients[k];
                    if (v2 == 0.0F) {((SolverItem)this.helper.item).coefficients[k] = 0.0F; continue;}

                    float t = goalItem.coefficients[k] * v1;

                    if (Math.abs(t) < 1.0E-4F) t = 0.0F;

                    ((SolverItem)this.helper.item).coefficients[k] = t;
                }

                this.add(item);
            }

            this.constant += goal.constant * v1;
        }

        // The goal's entering item leaves this solver once it has been substituted.
        this.remove(goalItem);
    }

    /**
     * Appends without a duplicate check and doubles capacity when full (128, 256, …). It then
     * marks the entry active and attaches it.
     */
    public final void add(SolverItem entry)
    {
        if (this.count + 1 > this.items.length)
        {
            this.items = Arrays.copyOf(this.items, this.items.length * 2);
            this.sorted = Arrays.copyOf(this.items, this.items.length * 2);
        }

        this.items[this.count++] = entry;

        if (this.count > 1 && this.items[this.count - 1].id > entry.id)
        {
            for (int x = 0; x < this.count; x++)
            {
                this.sorted[x] = this.items[x];
            }

            Arrays.sort(this.sorted, 0, this.count, new SortComparator(5));

            for (int x = 0; x < this.count; x++)
            {
                this.items[x] = this.sorted[x];
            }
        }

        entry.active = true;
        entry.attach(this);
    }

    /**
     * Finds the entry by identity and shifts later items left, keeping their order. An absent
     * entry leaves everything unchanged.
     */
    public final void remove(SolverItem entry)
    {
        for (int i = 0; i < this.count; i++)
        {
            if (this.items[i] == entry)
            {
                for (; i < this.count - 1; i++)
                {
                    this.items[i] = this.items[i + 1];
                }

                this.count--;
                entry.active = false;

                return;
            }
        }
    }

    @Override
    public final String toString()
    {
        String text = " goal -> (" + this.constant + ") : ";

        for (int i = 0; i < this.count; i++)
        {
            this.helper.item = this.items[i];
            text += this.helper + " ";
        }

        return text;
    }

    public PivotSolver(SolverSystem system)
    {
        super(system);
        this.items = new SolverItem[128];
        this.sorted = new SolverItem[128];
        this.helper = new PivotCursor();
        this.helper.solver = this;
    }
}
