#!/bin/bash
# The SDK's product-id setup script: records the product id it was started with.
echo "$1" > product_id.txt
