package com.elrorio.cpik.ui;

import android.graphics.Bitmap;

import java.security.InvalidParameterException;

/**
 * Holds all of the information necessary for a category of map images. A category
 * here means a set of images that will be shown on the map (not directly selectable 
 * by a user, just for visual reference) when zoomed in to a level such that the 
 * category button is visible. This is a data class, where all parameters must be 
 * passed in upon construction.
 */
public final class MapImageSet
{
    private final String mCategoryName;
    private final Bitmap mCategoryImage;
    private final MapImageInfoList mListOfMapImages;
    
    /**
     * @param categoryName the name of the category. Can not be NULL or an empty string
     * @param categoryImage the image to use when showing a category button. All images in 
     * the category will be drawn with this image. Can not be NULL 
     * @param listOfMapImages list of images belonging to this category. Can not be NULL
     * @throws InvalidParameterException if any of the parameters is invalid
     */
    public MapImageSet( String categoryName, Bitmap categoryImage, MapImageInfoList listOfMapImages ) throws InvalidParameterException
    {
        // Name and image are checked first, so a bad name is reported even when the list is also
        // null.
        checkForValidParameters( categoryName, categoryImage );
        if (listOfMapImages == null)
        	throw new InvalidParameterException("listOfMapImages can not be null!");
        
        mCategoryName = categoryName;
        mCategoryImage = categoryImage;
        // The caller's list is kept by reference, not copied. Later changes to it show through
        // getMapImageInfoList.
        mListOfMapImages = listOfMapImages;
    }

    public String getName()
    {
        return mCategoryName;
    }

    public Bitmap getImage()
    {
        return mCategoryImage;
    }

    public MapImageInfoList getMapImageInfoList()
    {
        return mListOfMapImages;
    }
    
    boolean hasValidMapImageInfoList()
    {
        // The constructor rejects a null list, so in practice this only tests for at least one
        // entry.
        return ( getMapImageInfoList() != null && !getMapImageInfoList().isEmpty() ); 
    }

    private void checkForValidParameters( String categoryName, Bitmap categoryImage ) throws InvalidParameterException
    {
        // An empty name is rejected, but a name made only of spaces passes.
        if ( categoryName == null || categoryName.length() == 0 )
        {
            throw new InvalidParameterException( "You must have a valid category name!" );
        }

        if ( categoryImage == null )
        {
            throw new InvalidParameterException( "categoryImage can not be null!" );
        }
    }
}
