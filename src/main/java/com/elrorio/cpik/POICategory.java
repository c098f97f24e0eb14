package com.elrorio.cpik;

/**
 * This class contains POI category information.
 *
 */
public class POICategory
{
    /**
     * Defaults used by the no-argument constructor are ID -1 and an empty name.
     */
    private int m_CategoryID = -1;
    private String m_CategoryName= "";

    POICategory() {}
    POICategory(int categoryID, String categoryName)
    {
        m_CategoryID = categoryID;
        m_CategoryName = categoryName;
    }

    /**
     * Returns the POI category ID.
     * @return The POI category ID.
     */
    public int getID() { return m_CategoryID; }

    /**
     * Returns the category name
     * @return The category name
     */
    public String getName() { return m_CategoryName; }

    /**
     * Returns a string representation of the object
     * @return A string representation of the object
     */
    public String toString()
    {
        final String NEW_LINE = "\n";
        String sRet = new String();

        sRet += "ID: " + String.valueOf(this.getID()) +  NEW_LINE;
        sRet += "Name: " + this.getName() + NEW_LINE;

        return sRet;
    }

    /**
     * Equality rests on the ID alone, so two categories with the same ID but different names are
     * equal. null and objects that are not a POICategory are never equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean result = true;
        if (!(obj instanceof POICategory))
        {
            result = false;
        }
        else if(obj != this)
        {
            POICategory checkObj = (POICategory)obj;
            if(checkObj.getID() != this.getID())
            {
                result = false;
            }
        }

        return result;
    }

    // Consistent with equals, which compares only the category ID
    @Override
    public int hashCode()
    {
        return this.getID();
    }
}
