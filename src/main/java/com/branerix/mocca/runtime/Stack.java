package com.branerix.mocca.runtime;

/**
 * Implements an own stack of int values.
 */
public class Stack
    implements IStack
{
    
    // ***********************************************************************
    // Variables
    // ***********************************************************************
    
    /** The elements in the stack. */
    int mArray[] = new int[1024];
    
    /** The amount of elements in the stack. */
    int mSize = 0;
    
    
    
    // ***********************************************************************
    // Interface: IStack
    // ***********************************************************************
    
    /** {@inheritDoc} */
    public final boolean IsEmpty()
    {
        if (mSize == 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /** {@inheritDoc} */
    public final void PopAndPush(int aValue)
    {
        // Replace the most top level element with the new value.
        mArray[mSize - 1] = aValue;
    }
    
    /** {@inheritDoc} */
    public final int GetSize()
    {
        return mSize;
    }
    
    /** {@inheritDoc} */
    public final int Get(int aIndex)
    {
        // Index 0 is the bottom element, unlike Peek, which counts from the top.
        return mArray[aIndex];
    }
    
    /**
     * Increments the size of the array by factor two and copy all the old
     * values in the new array.
     */
    private final void IncrementArray()
    {
        int lArray[] = new int[2 * mArray.length];
        // Only the first mSize slots are copied, so values above the top are not kept.
        System.arraycopy(mArray, 0, lArray, 0, mSize);
        mArray = lArray;
    }
    
    /** {@inheritDoc} */
    public void Push(int aValue)
    {
        // Does the array needs to be increment?
        if (mSize == mArray.length)
        {
            IncrementArray();
        }
        
        // Store the value.
        mArray[mSize] = aValue;
        mSize++;
    }
    
    /** {@inheritDoc} */
    public void Push(int[] aValues)
    {
        int lLength = aValues.length;
        int lSize = mSize + lLength;
        
        // Increment the array until it is sufficiently large.
        while (mArray.length < lSize)
        {
            // Doubling repeats until everything fits: 1024 slots and 2500 needed grows to 4096 in
            // two steps.
            IncrementArray();
        }
        
        // The elements can be copied.
        System.arraycopy(aValues, 0, mArray, mSize, lLength);
        mSize = lSize;
    }
    
    /** {@inheritDoc} */
    public int Pop()
    {
        mSize--;
        return mArray[mSize];
    }
    
    /** {@inheritDoc} */
    public int Pop(int aPopCount)
    {
        mSize -= aPopCount;
        // Only mSize shrinks, so this returns the deepest removed element: with size 5, popping 2
        // leaves size 3 and returns the old index 3.
        return mArray[mSize];
    }
    
    /** {@inheritDoc} */
    public int Peek()
    {
        return mArray[mSize - 1];
    }
    
    /** {@inheritDoc} */
    public int Peek(int aOffset)
    {
        // Offset 0 is the top element; with size 5, offset 2 reads index 2.
        return mArray[mSize - aOffset - 1];
    }
    
}
