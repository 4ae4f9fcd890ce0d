package com.caltenex.tapplay.entity;

/**
 * Cache record: an animal type and the JSON array of its frame file paths.
 */
public class CacheDataBaseAnimalEntity {

    private String typeAnimal;
    private String animalJsonObject;

    public String getTypeAnimal() {
        return typeAnimal;
    }

    public void setTypeAnimal(String typeAnimal) {
        this.typeAnimal = typeAnimal;
    }

    public String getAnimalJsonObject() {
        return animalJsonObject;
    }

    public void setAnimalJsonObject(String animalJsonObject) {
        this.animalJsonObject = animalJsonObject;
    }
}
